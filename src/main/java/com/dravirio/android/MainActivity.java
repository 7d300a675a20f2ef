/*
 * Displays a talent's portfolio as a header (image, name, "category | location", view count and a
 * share button) above a three-tab pager for gallery, bio and experience, inside a layout whose
 * header scrolls away. onCreate binds the views, may ask for storage read permission, and sends a
 * "gallery" request tagged FETCH_DATA. A success reply is parsed with Gson into the static
 * galleryData, and loadData fills the header. Once the profile image has loaded or failed,
 * loadImage measures the header, sets the maximum scroll, and only then calls initMethod to build
 * the pager and tabs. The scroll offset is saved under ARG_LAST_SCROLL_Y and restored after
 * layout.
 */
package com.dravirio.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.dravirio.android.model.PortfoliaGallery;
import com.dravirio.android.model.PortfoliaInfo;
import com.dravirio.android.scrollHeader.CanScrollVerticallyDelegate;
import com.dravirio.android.scrollHeader.OnScrollChangedListener1;
import com.dravirio.android.scrollHeader.ScrollableLayout;
import com.dravirio.android.scrollHeader.SlidingTabLayout;
import com.dravirio.android.tabactivty.BaseFragment;
import com.dravirio.android.tabactivty.BioFragment;
import com.dravirio.android.tabactivty.Experience;
import com.dravirio.android.tabactivty.FragmentPagerAdapterExt;
import com.dravirio.android.tabactivty.GellaryFragment;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public class MainActivity extends CommonSlidingMenuActivity {
    private static final String ARG_LAST_SCROLL_Y = "arg.LastScrollY";
    private static final String FETCH_DATA = "FETCH_DATA";
    ImageView shareImage, profileImage2;
    List<BaseFragment> fragments = new Vector<BaseFragment>();
    private ViewPager mViewPager;
    /**
     * It is static, so it can be reached without a reference to this activity; each successful
     * fetch replaces it.
     */
    public static PortfoliaGallery galleryData;
    /**
     * It starts from a dimension resource, but loadImage overwrites it with the header's measured
     * height.
     */
    private int mHeaderHeight;
    private ScrollableLayout mScrollableLayout;
    private View mHeaderLayoutView;
    private static final int PERMISSION_AD = 86;
    TextView usernameText, categoryLocationText, viewCountText;
    String shareText = "";
    /**
     * Kept because initMethod runs long after onCreate, only once the data has arrived, and still
     * needs the saved scroll offset.
     */
    Bundle savedState;
    SlidingTabLayout tabLayout;

    /**
     * The order here must match getPageTitle and the tab drawables in initMethod: gallery, bio,
     * then experience.
     */
    private List<BaseFragment> getFragments() {
        List<BaseFragment> fList = new ArrayList<BaseFragment>();

        fList.add(GellaryFragment.newInstance(0));
        fList.add(BioFragment.newInstance(1));
        fList.add(Experience.newInstance(2));
        return fList;
    }

    /**
     * Builds the pager, tabs and scroll wiring; it is called from loadImage's posted runnable, so
     * the header height is already known.
     */
    private void initMethod() {
        View firstLayout = findViewById(R.id.first_layout);
        final SlidingTabLayout layout = (SlidingTabLayout) findViewById(R.id.tabs);
        mScrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);
        mScrollableLayout.setDraggableView(layout);
        fragments = getFragments();

        //ViewPager
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 3 with only three pages keeps every fragment alive, so canScrollVertically
        // can query any page.
        mViewPager.setOffscreenPageLimit(3);
        final ViewPagerAdapter adapter = new ViewPagerAdapter(
                getSupportFragmentManager(), this, fragments);
        mViewPager.setAdapter(adapter);
        mHeaderHeight = (int) getResources().getDimension(R.dimen.header_height);
        mScrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                // Lets the scrollable layout ask the visible page whether it can still scroll in
                // the given direction.
                return adapter.canScrollVertically(mViewPager.getCurrentItem(), direction);
            }
        });
        mScrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener1() {
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {
                // The tabs stay in place until y reaches maxY and then move by the excess; for
                // example, y=350 and maxY=300 gives 50.
                float tabsTranslationY = 0;
                if (y < maxY) {
                    tabsTranslationY = 0;
                } else {
                    tabsTranslationY = y - maxY;
                }
                layout.setTranslationY(tabsTranslationY);
                // The header moves at half the scroll speed, using integer division; for example,
                // y=151 gives 75.
                firstLayout.setTranslationY(y / 2);
            }
        });
        List<Integer> drawables = new ArrayList<>();
        drawables.add(R.drawable.gall_unsel);
        drawables.add(R.drawable.bio_unsel);
        drawables.add(R.drawable.exp_unsel);
        layout.setDrawables(drawables);
        layout.setViewPager(mViewPager);
        layout.setSelected(0);
        // The restore is posted so that scrollTo runs after the layout pass, once the maximum
        // scroll is set.
        if (savedState != null) {
            final int lastScrollY = savedState.getInt(ARG_LAST_SCROLL_Y);
            mScrollableLayout.post(new Runnable() {
                @Override
                public void run() {
                    mScrollableLayout.scrollTo(0, lastScrollY);
                }
            });
        }
    }

    /**
     * It is called inside the try in onTaskCompleteWithSuccess, so a null gallery, info or image
     * field throws there, which shows the toast and finishes the screen.
     */
    private void loadData() {
        PortfoliaInfo info = galleryData.getGallery().getInfo();
        if (!info.getProtfolia_Image().equalsIgnoreCase("")) {
            // Both callbacks call loadImage(true), so the pager is built whether or not the image
            // loads.
            Picasso.with(this)
                    .load(info.getProtfolia_Image())
                    .error(R.drawable.loadingimgwatch)
                    .placeholder(R.drawable.loadingimgwatch)
                    .noFade()
                    .into(profileImage2, new Callback() {
                        @Override
                        public void onSuccess() {
                            loadImage(true);
                        }

                        @Override
                        public void onError() {
                            loadImage(true);
                        }
                    });
        } else {
            profileImage2.setImageResource(R.drawable.loadingimgwatch_bigger);
            loadImage(true);
        }
        usernameText.setText(info.getName());
        shareText = info.getShare_url();
        // For example, category "Singer" and location "Delhi" give "Singer | Delhi".
        String catLocation = info.getCategory() + " | " + info.getLocation();
        categoryLocationText.setText(catLocation);
        viewCountText.setText(info.getNo_of_Views());
    }

    /**
     * The work is posted so that getHeight returns the header's height after the image has changed
     * its layout.
     */
    private void loadImage(final boolean needInit) {
        mHeaderLayoutView.post(new Runnable() {
            @Override
            public void run() {
                mHeaderHeight = mHeaderLayoutView.getHeight();
                mScrollableLayout.setMaxScrollY(mHeaderHeight);

                if (needInit) {
                    initMethod();
                }
            }
        });
    }

    private void shareIt(String fullpath) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = fullpath;
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * If the intent has no extras, the exception is swallowed and no request is sent.
     */
    public void fetchDataFromServer() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("apicall", "gallery");
            AppSettings settings = new AppSettings(this);
            obj.put("user_id", settings.getString("UserId"));
            obj.put("talent_id", getIntent().getExtras().getString("user_id"));

            update_on_server(obj.toString(), FETCH_DATA);
        } catch (Exception e) {
        }
    }

    public void initView(Bundle savedInstanceState) {
        shareImage = (ImageView) findViewById(R.id.share_local_img);
        profileImage2 = (ImageView) findViewById(R.id.imageset_img);

        usernameText = (TextView) findViewById(R.id.username_txt);
        categoryLocationText = (TextView) findViewById(R.id.cat_loc_txt);
        viewCountText = (TextView) findViewById(R.id.no_view_txt);

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareIt(shareText);
            }
        });

        // This is only a provisional value; loadImage replaces it with the measured header height.
        mHeaderHeight = (int) getResources().getDimension(R.dimen.viewpager_header_height);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        mHeaderLayoutView = findViewById(R.id.first_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mScrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);
        // Returning true consumes the touches that reach the tab strip's own listener.
        tabLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mScrollableLayout.setDraggableView(tabLayout);

        // The same restore also runs in initMethod, so the saved offset is applied again after the
        // pager is built.
        if (savedInstanceState != null) {
            final int lastScrollY = savedInstanceState.getInt(ARG_LAST_SCROLL_Y);
            mScrollableLayout.post(new Runnable() {
                @Override
                public void run() {
                    mScrollableLayout.scrollTo(0, lastScrollY);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            // Results go to the visible page's fragment; before initMethod runs, fragments is
            // empty and the failing lookup is silently caught.
            fragments.get(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, intent);
        } catch (Exception e) {

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bundle is stored before anything else so that initMethod can read it later.
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.portfolianew);

        initView(savedInstanceState);

        getSlidingMenu();

        getid();

        // The permission result is not acted on, and the data fetch proceeds either way.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Call ActivityCompat.requestPermissions
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_AD);
        }

        fetchDataFromServer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        try {
            int granted = grantResults[0];
        } catch (Exception e) {

        }
    }

    public class ViewPagerAdapter extends FragmentPagerAdapterExt {
        private final Context context;
        private final List<BaseFragment> mFragments;

        public ViewPagerAdapter(FragmentManager fm, Context context, List<BaseFragment> fragments) {
            super(fm);
            this.context = context;
            this.mFragments = fragments;
        }

        @Override
        public int getCount() {
            // This fixed count matches the three fragments built by getFragments.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return context.getString(R.string.gellery_tab);
                case 1:
                    return context.getString(R.string.bio);
                case 2:
                    return context.getString(R.string.exp_tab);
            }
            // Positions outside 0 to 2 get an empty title.
            return "";
        }

        @Override
        public BaseFragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public String makeFragmentTag(int position) {
            // The tag comes from the fragment itself via getSelfTag.
            return (mFragments.get(position).getSelfTag());
        }

        /**
         * This backs the CanScrollVerticallyDelegate set in initMethod.
         */
        public boolean canScrollVertically(int position, int direction) {
            return getItem(position).canScrollVertically(direction);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current offset before super, so that initView and initMethod can restore it
        // after recreation.
        outState.putInt(ARG_LAST_SCROLL_Y, mScrollableLayout.getScrollY());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onTaskCompleteWithError(String errormsg, String tag) {

    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String tag) {

        // A null or empty reply is treated as a failed load: the user sees a toast and the screen
        // closes.
        if (result == null || result.equalsIgnoreCase("")) {
            Toast.makeText(MainActivity.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (tag.equalsIgnoreCase(FETCH_DATA)) {
            try {
                Gson gson = new Gson();
                galleryData = gson.fromJson(result, PortfoliaGallery.class);
                // Any Error value other than "true" counts as success, and only then is the header
                // filled.
                if (!galleryData.getError().equalsIgnoreCase("true")) {
                    //Start Assigning data to views.
                    loadData();
                } else {
                    Utils.alertwith_image_dialog(this,
                            galleryData.getMessage(), "", R.drawable.cross);
                }
                Log.e("result", result);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MainActivity.this, getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
                finish();
            }
        }

    }


    /**
     * Unlike the picker screen, this does no connectivity check; it shows a progress dialog and
     * closes it after 30000 ms whether or not a reply has arrived.
     */
    public void update_on_server(String passparams, String tag) {
        APIHandler async = new APIHandler(this, passparams, MainActivity.this, true, tag, "Please wait...");
        async.execute("https://api.service.example/api/Va5");

        new Handler().postDelayed(new Runnable() {
            public void run() {
                async.close_progrsdialog();
            }
        }, 30000);
    }

}
