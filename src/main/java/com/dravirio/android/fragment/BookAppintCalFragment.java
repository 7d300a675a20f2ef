/*
 * Lets the user choose one of two locations, a day and a time slot for a visit, then hands the
 * choice to BookAppointEditFragment. On view creation it always requests booking-slot data (tag
 * "one"). When no arguments are supplied, it also requests the user's existing booking (tag
 * "two"). Both requests go through update_on_server, and both results return to
 * onTaskCompleteWithSuccess, which branches on the tag. Slot data fills the calendars and
 * timeSlots lists that the two adapters were built with, so changing those lists and notifying the
 * adapters refreshes the recyclers. appointModel collects the chosen location, date and time; the
 * book button copies it into bookedData before the fragment is replaced.
 */
package com.dravirio.android.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.dravirio.android.R;
import com.dravirio.android.adapter.BookApointCalenAdapter;
import com.dravirio.android.adapter.BookApointTimeAdapter;
import com.dravirio.android.interfaces.RecycleItemClickPos;
import com.dravirio.android.interfaces.frageToAcrivity;
import com.dravirio.android.model.bookappointment.ApiClient;
import com.dravirio.android.model.bookappointment.ApiInterface;
import com.dravirio.android.model.bookappointment.BookAppointModel;
import com.dravirio.android.model.bookappointment.BookCalData;
import com.dravirio.android.model.bookappointment.BookedData;
import com.dravirio.android.model.bookappointment.Calendar;
import com.dravirio.android.model.bookappointment.Delhitimedatum;
import com.dravirio.android.model.bookappointment.Mumbaitimedatum;
import com.dravirio.android.util.app.AppSettings;
import com.dravirio.android.util.constant.Utils;
import com.dravirio.android.util.net.APIHandler;
import com.dravirio.android.util.net.AsyncTaskDual;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the network callback through AsyncTaskDual and as the tap listener for both recyclers;
 * itemClick treats type 1 as a day tap (index into calendars) and type 2 as a time tap (index into
 * timeSlots).
 */
public class BookAppintCalFragment extends Fragment implements AsyncTaskDual<String, String>, RecycleItemClickPos {

    RecyclerView dayRecycler;

    RecyclerView timeRecycler;
    private TextView txt_warn_date, txt_warn_location, txt_location, txt_warn_time, txt_location_closed;
    private TextView txt_address;
    private TextView txt_token;
    private TextView txt_time;

    private TextView txt_direction;
    private TextView txt_subheader;
    private ScrollView scroll_cnt_view;
    private LinearLayout lnl_cnt_status;
    ImageView advImage;
    Intent advIntent;
    private Button btn_cnfrm;
    private TextView btn_cancel;
    private LinearLayout lnl_cnt_status_right;
    /**
     * Parsed slot response from tag "one". It must be set before selectDelhi, selectMumbai,
     * clickDelhi or clickMumbai run, because they read it without a null check.
     */
    BookCalData calData;
    /**
     * The booking being viewed or edited, taken from the "obj" argument or parsed from the tag
     * "two" response. The book button writes the selection into it, and callEditfragment passes it
     * on.
     */
    BookedData bookedData;
    /**
     * Current selection of location, date and time, also handed to timeAdapter. A null location
     * id, null or empty date, or null time is what the book button treats as "not chosen yet".
     */
    BookAppointModel appointModel = new BookAppointModel();

    private TextView txt_samle_date;
    private TextView txt_samle_time;
    /**
     * Same list instance given to calendarAdapter; entries are only appended to it, so
     * notifyDataSetChanged is enough for the adapter to show them.
     */
    List<Calendar> calendars = new ArrayList<>();
    private List<Mumbaitimedatum> mumbaitimedata = new ArrayList<>();
    private List<Delhitimedatum> delhitimedata = new ArrayList<>();
    /**
     * Same list instance given to timeAdapter; clickDelhi, clickMumbai and the tag "one" handler
     * clear it and refill it with one city's slot strings.
     */
    List<String> timeSlots = new ArrayList<>();
    /**
     * Scratch lists reused by getListmumbai and getListdelhi; each call clears and refills one, so
     * callers copy the result into timeSlots with addAll rather than keeping the reference.
     */
    List<String> mumbaiTimes = new ArrayList<>();
    List<String> delhiTimes = new ArrayList<>();
    BookApointTimeAdapter timeAdapter;
    BookApointCalenAdapter calendarAdapter;
    Button bookButton;
    Context context;
    /**
     * Passed to calendarAdapter's constructor, so only its value at that moment reaches the
     * adapter; showData sets it to the booked day before the adapter is built.
     */
    String selectedDay = "";
    /**
     * Passed to timeAdapter's constructor the same way; later changes to this field do not reach
     * the adapter, which is why clickDelhi and clickMumbai also reset timeAdapter.selectedTime
     * directly.
     */
    String selectedTimeLabel = "";
    boolean unusedFlag = false;
    /**
     * Tells itemClick which city's time list to reload after a day tap. It starts true, the Mumbai
     * click and a disabled Delhi booking set it to false, and the Delhi click sets it back to
     * true.
     */
    boolean delhiSelected = true;
    /**
     * Request body with the security token added, built in callRetrofitservice and sent as the
     * Retrofit call argument.
     */
    private String result;
    private TextView txt_delhi;
    private TextView txt_mumbai;
    /**
     * Ids and addresses for each city, set from the slot response with "" + value, so a null from
     * the model becomes the text "null". showData first fills the booked city's values from
     * bookedData; the slot response later overwrites them.
     */
    String delhiCityId = "";
    String mumbaiCityId = "";
    String delhiAddress = "";
    String mumbaiAddress = "";
    /**
     * Fragment arguments. Null means a fresh booking, so the existing booking is checked; non-null
     * means an existing booking is shown for editing. The tag "one" handler branches on this.
     */
    private Bundle bundle = null;

    // Selects Delhi as the booking location
    void selectDelhi() {
        // Order matters: setDataBooked_date_time refreshes the button and clears the time text,
        // then clickDelhi reloads Delhi's slots. Any exception, such as calData not loaded yet, is
        // printed and skips the remaining highlight and model updates.
        try {
            setDataBooked_date_time();
            clickDelhi();
            // Stores the Delhi map link that the direction button opens.
            if (bookedData != null)
                bookedData.setMap(calData.getDelhilocationmap());
            txt_warn_location.setVisibility(View.INVISIBLE);
            // The chosen city gets the grey drawable while its booking is on and the disabled
            // drawable when it is off; the other city gets the plain rounded drawable or the
            // disabled one.
            txt_delhi.setBackgroundResource(calData.isDelhi_booking_on_off() ?
                    R.drawable.background_with_round_both_grey_color :
                    R.drawable.background_with_roundcorner_disable);

            txt_mumbai.setBackgroundResource(
                    calData.isMumbai_booking_on_off() ? R.drawable.background_with_round_bothside
                            : R.drawable.background_with_roundcorner_disable
            );
            // Copies the button label, city id and address into appointModel, so the book button's
            // location check passes from here on.
            appointModel.setLocatinName(txt_delhi.getText().toString());
            appointModel.setLocationId("" + delhiCityId);
            appointModel.setAddress("" + delhiAddress);
            txt_delhi.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_color_starmeter));
            txt_mumbai.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Selects Mumbai as the booking location
    void selectMumbai() {
        // Mirrors selectDelhi for Mumbai, including the map link, the highlight and the copy into
        // appointModel; an exception is printed and skips the steps after it.
        try {
            txt_warn_location.setVisibility(View.INVISIBLE);
            txt_mumbai.setBackgroundResource(
                    calData.isMumbai_booking_on_off() ? R.drawable.background_with_round_both_grey_color
                            : R.drawable.background_with_roundcorner_disable);
            txt_delhi.setBackgroundResource(
                    calData.isDelhi_booking_on_off() ? R.drawable.background_with_round_bothside
                            : R.drawable.background_with_roundcorner_disable
            );
            setDataBooked_date_time();
            clickMumbai();
            appointModel.setLocatinName(txt_mumbai.getText().toString());
            appointModel.setLocationId("" + mumbaiCityId);
            appointModel.setAddress("" + mumbaiAddress);
            if (bookedData != null)
                bookedData.setMap(calData.getMumbailocationmap());
            txt_delhi.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_color));
            txt_mumbai.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_color_starmeter));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces this fragment with the edit fragment, passing the booked data.
     */
    public void callEditfragment() {
        // Serializes bookedData under "obj", the same key onCreateView reads back from its
        // arguments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", bookedData);
        Fragment fragment = new BookAppointEditFragment();
        fragment.setArguments(bundle);
        // Needs the fragment to be attached, since getActivity supplies the manager; replacing
        // R.id.frame_layout removes this fragment from that container.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Fetches the booking slots through Retrofit.
     * apicall ="getBookingSlot"
     * os_type="2"
     * login_type="android"
     */
    public void callRetrofitservice() {

        // Sends the same getBookingSlot request as callserviceforfetchdata, but through Retrofit
        // with a security token, and logs timestamps at start, failure and success.
        try {
            Log.e("timetaken start", "" + System.currentTimeMillis());
            ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("apicall", "getBookingSlot");
                jsonObject.put("login_type", "android");
                jsonObject.put("os_type", "2");
                // If building the body or adding the token throws, result keeps its earlier value
                // and the call below still goes out with it.
                result = new AppSettings(getActivity()).addSecurityToken(getActivity(), jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }


            Call<BookCalData> call = ai.getBookAppointments(result);
            call.enqueue(new Callback<BookCalData>() {
                @Override
                public void onFailure(Call<BookCalData> call, Throwable t) {
                    Log.e("timetaken failure", "" + System.currentTimeMillis());
                }


                @Override
                public void onResponse(Call<BookCalData> call, Response<BookCalData> response) {
                    try {
                        // Retrofit's body() is null for unsuccessful responses; the catch absorbs
                        // the exception this line then throws.
                        response.body().getCalendar();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e("timetaken success", "" + System.currentTimeMillis());

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * {apicall=getBookingAppointment,login_type=android,os_type=2,}
     */
    public void callservicefor_check_status() {
        // Tag "two" routes the reply to the existing-booking branch of onTaskCompleteWithSuccess.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "getBookingAppointment");
            jsonObject.put("login_type", "android");
            jsonObject.put("os_type", "2");
            update_on_server(jsonObject.toString(),
                    "two", true);

        } catch (Exception e) { e.printStackTrace(); }


    }


    /**
     * this function for hit upon server for fetch calendar data
     *{apicall=getBookingSlot,login_type=android,os_type=2,}
     */

    public void callserviceforfetchdata() {
        // Tag "one" routes the reply to the slot-data branch of onTaskCompleteWithSuccess, which
        // fills the lists and adapters.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apicall", "getBookingSlot");
            jsonObject.put("login_type", "android");
            jsonObject.put("os_type", "2");
            update_on_server(jsonObject.toString(),
                    "one", true);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Loads Delhi's slots and clears every trace of a chosen time: the fragment label, the
     * adapter's selectedTime and the model time. After this the book button shows the time warning
     * until a new slot is tapped.
     */
    public void clickDelhi() {
        timeSlots.clear();
        timeSlots.addAll(getListdelhi());
        selectedTimeLabel = "";
        timeAdapter.selectedTime = "";
        timeAdapter.setDataList(timeSlots);
        timeAdapter.notifyDataSetChanged();
        appointModel.setTime(null);
        calendarAdapter.setDateSelected("");
        txt_samle_date.setText("");
        calendarAdapter.notifyDataSetChanged();

        // Posting defers the scroll until the recycler has handled the data change, so it scrolls
        // the refreshed list back to its first slot.
        timeRecycler.post(new Runnable() {
            @Override
            public void run() {
                timeRecycler.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * Same as clickDelhi but with Mumbai's slots.
     */
    public void clickMumbai() {
        timeSlots.clear();
        timeSlots.addAll(getListmumbai());
        selectedTimeLabel = "";
        timeAdapter.selectedTime = "";
        appointModel.setTime(null);
        timeAdapter.setDataList(timeSlots);
        timeAdapter.notifyDataSetChanged();
        calendarAdapter.setDateSelected("");
        txt_samle_date.setText("");
        calendarAdapter.notifyDataSetChanged();

        timeRecycler.post(new Runnable() {
            @Override
            public void run() {
                timeRecycler.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * Sets time_compare true only when Utils.dateChange(firstDate, "dd") returns a string equal,
     * ignoring case, to firstDate itself; otherwise it sets it false.
     */
    public void compareEditdateWithfirstDate(String firstDate) {
        String toDaysDate = Utils.dateChange(firstDate, "dd");
        if (toDaysDate.equalsIgnoreCase(firstDate))
            appointModel.setTime_compare(true);
        else
            appointModel.setTime_compare(false);
    }

    /**
     * Builds the slot strings from calData, not from the delhitimedata field, and reuses
     * delhiTimes for the result.
     */
    public List<String> getListdelhi() {
        delhiTimes.clear();
        for (Delhitimedatum ls : calData.getDelhitimedata()) {
            delhiTimes.add(ls.getTime());
        }
        return delhiTimes;
    }

    public List<String> getListmumbai() {
        mumbaiTimes.clear();
        for (Mumbaitimedatum ls : calData.getMumbaitimedata()) {
            mumbaiTimes.add(ls.getTime());
        }
        return mumbaiTimes;
    }


    @Override
    public void itemClick(int type, int pos) {
        // A time tap stores the raw slot string in appointModel while the screen shows
        // Utils.timeChange's "MMM" form of it. The button label includes the date only when one
        // has already been chosen.
        if (type == 2) {
            selectedTimeLabel = Utils.timeChange(timeSlots.get(pos), "MMM");
            txt_warn_time.setVisibility(View.INVISIBLE);
            timeAdapter.notifyDataSetChanged();
            appointModel.setTime(timeSlots.get(pos));
            String cal = "" + Utils.timeChange(timeSlots.get(pos), "MMM");
            settexutton(
                    ((appointModel.getDatee() == null) ? ("Book A Visit At ")
                            : (("Book A Visit for  ")
                            + Utils.dateChange(appointModel.getDatee(), "dd") + " "
                            + Utils.dateChange(appointModel.getDatee(), "MMM") + " At ")) + cal);
            txt_samle_time.setText(cal);
        }

        // A day tap stores the calendar entry's raw date. time_compare is true only for the first
        // calendar entry (pos 0). The time list for the current city is then reloaded, which
        // clears any chosen time, so the user must pick a time again.
        if (type == 1) {
            txt_warn_date.setVisibility(View.INVISIBLE);
            String date1 = calendars.get(pos).getDate();
            appointModel.setDatee(date1);
            String day = "" + Utils.dateChange(calendars.get(pos).getDate(), "EEE");
            String date = "" + Utils.dateChange(calendars.get(pos).getDate(), "dd");
            String month = "" + Utils.dateChange(calendars.get(pos).getDate(), "MMM");
            settexutton("Book A Visit for  " + date + " " + month);

            if (pos == 0)
                appointModel.setTime_compare(true);
            else
                appointModel.setTime_compare(false);
            if (delhiSelected)
                clickDelhi();
            else
                clickMumbai();
            txt_samle_date.setText(day + ", " + date + " " + month);
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            this.context = context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_appint_cal, container, false);
        dayRecycler = view.findViewById(R.id.recycle_day);
        timeRecycler = view.findViewById(R.id.recycle_time);
        txt_delhi = view.findViewById(R.id.txt_delhi);
        txt_mumbai = view.findViewById(R.id.txt_mumbai);
        txt_samle_date = view.findViewById(R.id.txt_samle_date);
        txt_samle_time = view.findViewById(R.id.txt_samle_time);
        txt_warn_time = view.findViewById(R.id.txt_warn_time);
        txt_warn_location = view.findViewById(R.id.txt_warn_location);
        txt_location_closed = view.findViewById(R.id.txt_location_closed);
        txt_warn_date = view.findViewById(R.id.txt_warn_date);
        txt_location = view.findViewById(R.id.txt_location);
        txt_address = view.findViewById(R.id.txt_address);
        txt_token = view.findViewById(R.id.txt_token);
        txt_time = view.findViewById(R.id.txt_time);
        advImage = view.findViewById(R.id.img_adv);
        txt_direction = view.findViewById(R.id.txt_direction);
        txt_subheader = view.findViewById(R.id.txt_subheader);

        // Opens bookedData's map link in the app whose package is set on the intent. If that app
        // is not installed, it retries without a package so any handler can open it. If neither
        // works, nothing happens.
        txt_direction.setOnClickListener(view12 -> {
            String url = bookedData.getMap();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage("com.google.android.apps.maps");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException innerEx) {
                try {
                    Intent intents = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intents);
                } catch (ActivityNotFoundException ignored) {

                }
            }
        });
        // First click handler for the banner; the tag "one" handler replaces it once a banner with
        // an image URL arrives.
        advImage.setOnClickListener(view1 -> {
            try {
                startActivity(advIntent);
            } catch (ActivityNotFoundException e) {
            }
        });
        lnl_cnt_status_right = view.findViewById(R.id.lnl_cnt_status_right);
        btn_cnfrm = view.findViewById(R.id.btn_cnfrm);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(view1 -> {

        });

        btn_cnfrm.setOnClickListener(view14 -> {

        });

        bookButton = view.findViewById(R.id.btn_signin);
        Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "HelveticaNeueLTStd-Md.ttf");
        bookButton.setTypeface(myTypeface);
        scroll_cnt_view = view.findViewById(R.id.scroll_cnt_view);
        lnl_cnt_status = view.findViewById(R.id.lnl_cnt_status);
        // The bundle decides the mode: without arguments the existing booking is checked, and with
        // arguments the passed booking is shown directly.
        bundle = getArguments();
        Log.e("bundle", "" + bundle);
        if (bundle == null) {

            callservicefor_check_status();
            txt_subheader.setText("Book an Introducation Slot");
        } else {
            try {
                ((frageToAcrivity) context).showText("Book", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            txt_subheader.setText("View/edit your Introduction Slot");
            // "obj" is the key callEditfragment uses, so this fragment can receive the BookedData
            // it passes along.
            bookedData = (BookedData) bundle.getSerializable("obj");
            // Must run after bookButton is found, because it sets the button label, and before the
            // adapters are built, because it sets selectedDay and selectedTimeLabel, which their
            // constructors receive.
            showData();
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen width minus 32dp, divided into seven equal day cells with integer division. For
        // example, a 1080 px screen where convertDpToPixel returns 96 gives 984 / 7 = 140 px per
        // cell.
        int fullwidth = (int) ((metrics.widthPixels) - Utils.convertDpToPixel(32, getActivity()));
        int daywidth = fullwidth / 7;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // The adapter starts with the still-empty calendars list; the tag "one" handler fills it
        // later.
        calendarAdapter = new BookApointCalenAdapter(calendars, getActivity(), daywidth, this, selectedDay);

        dayRecycler.setLayoutManager(layoutManager);
        dayRecycler.setItemAnimator(new DefaultItemAnimator());

        dayRecycler.setAdapter(calendarAdapter);

        LinearLayoutManager layoutManagerTime = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);


        timeRecycler.setLayoutManager(layoutManagerTime);
        timeRecycler.setItemAnimator(new DefaultItemAnimator());
        timeAdapter = new BookApointTimeAdapter(timeSlots, daywidth, getActivity(), this, 5, appointModel, selectedTimeLabel);
        timeRecycler.setAdapter(timeAdapter);

        // Checks location, then date (null or empty), then time; the first missing one shows its
        // warning and stops. When all are present, the selection is copied into bookedData and the
        // edit fragment replaces this one. bookedData must already be set; otherwise the first
        // line throws and the catch ends the click silently.
        bookButton.setOnClickListener(view13 -> {
            try {
                bookedData.setBookingId(bookedData.getBookingId());
                bookedData.setCreate(false);
                String time = appointModel.getTime();
                String date = appointModel.getDatee();
                String cityID = appointModel.getLocationId();
                if (cityID == null) {
                    txt_warn_location.setVisibility(View.VISIBLE);
                } else if (date == null) {
                    txt_warn_date.setVisibility(View.VISIBLE);
                } else if (date.equalsIgnoreCase("")) {
                    txt_warn_date.setVisibility(View.VISIBLE);
                } else if (time == null) {
                    txt_warn_time.setVisibility(View.VISIBLE);
                } else {
                    bookedData.setScheduleTime(time);
                    bookedData.setScheduleDate(date);
                    bookedData.setLocation(appointModel.getLocatinName());
                    bookedData.setAddress(appointModel.getAddress());
                    bookedData.setCityId(cityID);
                    // The token number is reset to empty whenever a new selection is saved.
                    bookedData.setToken_no("");

                    callEditfragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        // delhiSelected is set before selectMumbai so that later day taps reload Mumbai's slots.
        txt_mumbai.setOnClickListener(view15 -> {
            {
                delhiSelected = false;
                selectMumbai();
            }
        });

        txt_delhi.setOnClickListener(view16 -> {
            {
                delhiSelected = true;
                selectDelhi();
            }
        });
        // Requested last, after both adapters exist, because the response handler notifies them.
        callserviceforfetchdata();
        return view;
    }

    @Override
    public void onTaskCompleteWithSuccess(String result, String tag) {
        // A null or empty reply shows a toast and skips both tag branches.
        if (result == null || result.equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), getString(R.string.resultnotcome), Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Parses the slot data, appends it to the shared lists, and stores each city's id
                // and address for selectDelhi and selectMumbai. Any exception in this block
                // silently stops the remaining steps, including the banner and the
                // location-disable checks below.
                if (tag.equalsIgnoreCase("one")) {
                    calData = new Gson().fromJson(result, BookCalData.class);
                    calendars.addAll(calData.getCalendar());
                    mumbaitimedata.addAll(calData.getMumbaitimedata());
                    delhitimedata.addAll(calData.getDelhitimedata());
                    delhiCityId = "" + calData.getDelhiid();
                    mumbaiCityId = "" + calData.getMumbaiid();
                    delhiAddress = "" + calData.getDelhiaddress();
                    mumbaiAddress = "" + calData.getMumbaiaddress();
                    calendarAdapter.notifyDataSetChanged();
                    // Fresh bookings start on Delhi's slots, matching delhiSelected's default of
                    // true.
                    if (bundle == null) {//when user open the first time book appointment
                        timeSlots.clear();
                        timeSlots.addAll(getListdelhi());
                        timeAdapter.notifyDataSetChanged();
                        timeRecycler.post(new Runnable() {
                            @Override
                            public void run() {
                                timeRecycler.smoothScrollToPosition(0);
                            }
                        });
                    } else {
                        boolean firstDay = Utils.dateChange(calendars.get(0).getDate(), "yyyy-MM-dd").equalsIgnoreCase(appointModel.getDatee());
                        // For an existing booking, a location equal to "mumbai" (any case) loads
                        // Mumbai's slots; any other value loads Delhi's.
                        if (bookedData.getLocation().equalsIgnoreCase("mumbai")) {
                            timeSlots.clear();
                            timeSlots.addAll(getListmumbai());
                            timeAdapter.notifyDataSetChanged();
                            timeRecycler.post(new Runnable() {
                                @Override
                                public void run() {
                                    timeRecycler.smoothScrollToPosition(0);
                                }
                            });
                        } else {
                            timeSlots.clear();
                            timeSlots.addAll(getListdelhi());
                            timeAdapter.notifyDataSetChanged();
                            timeRecycler.post(new Runnable() {
                                @Override
                                public void run() {
                                    timeRecycler.smoothScrollToPosition(0);
                                }
                            });

                        }

                    }

                    try {
                        // The banner is shown only when its image URL is non-empty; a missing
                        // banner or URL throws here, and the catch hides the image instead.
                        if (!calData.getBanner().getBannerImageUrl().equalsIgnoreCase("")) {
                            advImage.setVisibility(View.VISIBLE);
                            Picasso.with(getActivity())
                                    .load("" + calData.getBanner().getBannerImageUrl())
                                    .error(R.drawable.loadingimgwatch)
                                    .placeholder(R.drawable.loadingimgwatch)
                                    .noFade()
                                    .into(advImage);
                            advImage.setOnClickListener(view17 -> {
                                try {
                                    // An internal link takes priority over an external one. If
                                    // both are empty, advIntent keeps whatever it held before.
                                    if (!calData.getBanner().getBannerInternalUrl().equalsIgnoreCase("")) {
                                        //Internal use deep link here
                                        advIntent = Utils.getNotificationIntentBYNAME(getActivity(),
                                                "HeadlineSummaryNew",
                                                calData.getBanner().getBanner_job_id());

                                    } else if (!calData.getBanner().getBannerExternalUrl().equalsIgnoreCase("")) {
                                        //Open external Browser Link external url
                                        String url = calData.getBanner().getBannerExternalUrl();
                                        advIntent = new Intent(Intent.ACTION_VIEW);
                                        advIntent.setData(Uri.parse(url));
                                    }
                                    startActivity(advIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            advImage.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        advImage.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                    // When a booking-off message is present, it is shown in the closed-location
                    // text view.
                    if (!calData.getBooking_off_msg().isEmpty()) {
                        txt_location_closed.setVisibility(View.VISIBLE);
                        txt_location_closed.setText(calData.getBooking_off_msg());
                    }
                    // Mumbai switched off: its label stops taking clicks, Delhi is selected, and
                    // Mumbai keeps the disabled drawable.
                    if (!calData.isMumbai_booking_on_off()) {
                        //disabled mumbai
                        txt_mumbai.setClickable(false);
                        selectDelhi();
                        txt_mumbai.setBackgroundResource(R.drawable.background_with_roundcorner_disable);
                    }
                    // Delhi switched off: Mumbai is selected. When both are off, this check runs
                    // last, so Mumbai ends up selected.
                    if (!calData.isDelhi_booking_on_off()) {
                        //disabled delhi
                        txt_delhi.setClickable(false);
                        delhiSelected = false;
                        selectMumbai();
                    }
                }

            } catch (Exception ex) {

            }
            try {
                if (tag.equalsIgnoreCase("two")) {
                    bookedData = new Gson().fromJson(result, BookedData.class);
                    // An error field of "true" shows the booking form with the header "Book a
                    // Visit". Otherwise the scheduled date and time are checked against the
                    // server's current time with Utils.datecompare_formet_with_h.
                    if (bookedData.getError().equalsIgnoreCase("true")) {
                        scroll_cnt_view.setVisibility(View.VISIBLE);
                        lnl_cnt_status.setVisibility(View.GONE);
                        try {
                            ((frageToAcrivity) context).showText("Book a Visit", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        //compare time
                        boolean compare = Utils.datecompare_formet_with_h(
                                bookedData.getScheduleDate() + " " + bookedData.getScheduleTime(),
                                bookedData.getCurrentTime());
                        // When that check is true, the booking is flagged as created and the edit
                        // fragment is opened. When it is false, the booking id is cleared and the
                        // booking form is shown.
                        if (compare) {
                            bookedData.setCreate(true);
                            callEditfragment();
                        } else {//show cal UI and set above data
                            try {
                                ((frageToAcrivity) context).showText("Book a Visit", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            bookedData.setBookingId("");
                            scroll_cnt_view.setVisibility(View.VISIBLE);
                            lnl_cnt_status.setVisibility(View.GONE);

                        }
                    }


                }
            } catch (Exception ex) {

            }

        }


    }

    @Override
    public void onTaskCompleteWithError(String result, String tag) {

    }

    /**
     * Fills the summary views from bookedData, formatting the date as "EEE,dd MMM" and the time
     * with Utils.timeChange, joined by " | ".
     */
    public void setDataBooked() {
        btn_cnfrm.setText("Edit Booking");
        btn_cancel.setText("Cancel Booking");
        txt_location.setText(bookedData.getLocation());
        txt_time.setText(Utils.dateChange(bookedData.getScheduleDate(), "EEE,dd MMM") + " | "
                + Utils.timeChange(bookedData.getScheduleTime(), "MMM"));
        txt_address.setText(bookedData.getAddress());
    }

    /**
     * Reads the date already chosen in appointModel, hides the date warning and clears the shown
     * time; the callers then reload the slot list.
     */
    public void setDataBooked_date_time() {
        txt_warn_date.setVisibility(View.INVISIBLE);
        String date = appointModel.getDatee();
        String day = "" + Utils.dateChange(date, "EEE");
        String D_date = "" + Utils.dateChange(date, "dd");
        String month = "" + Utils.dateChange(date, "MMM");
        settexutton("Book A Visit for  " + D_date + " " + month);
        txt_samle_time.setText("");
    }

    /**
     * Sets the booking button's label to the fixed text "BOOK".
     */
    public void settexutton(String txt) {
        bookButton.setText("BOOK");
    }

    /**
     * Highlights the booked city and copies its id and address into that city's fields, so the
     * book button works before the slot data arrives.
     */
    public void showData() {
        if (bookedData.getLocation().equalsIgnoreCase("mumbai")) {
            txt_mumbai.setBackgroundResource(R.drawable.background_with_round_both_grey_color);
            txt_delhi.setBackgroundResource(R.drawable.background_with_round_bothside);
            txt_delhi.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_color));
            txt_mumbai.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_color_starmeter));
            mumbaiCityId = bookedData.getCityId();
            mumbaiAddress = bookedData.getAddress();
        } else {
            txt_delhi.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_color_starmeter));
            txt_mumbai.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_color));
            txt_mumbai.setBackgroundResource(R.drawable.background_with_round_bothside);
            txt_delhi.setBackgroundResource(R.drawable.background_with_round_both_grey_color);
            delhiCityId = bookedData.getCityId();
            delhiAddress = bookedData.getAddress();
        }
        // The booked values are loaded into appointModel, so the book button finds a location,
        // date and time without any tap.
        selectedTimeLabel = Utils.timeChange(bookedData.getScheduleTime(), "MMM");
        selectedDay = Utils.dateChange(bookedData.getScheduleDate(), "dd");
        appointModel.setLocationId(bookedData.getCityId());
        appointModel.setAddress(bookedData.getAddress());
        appointModel.setTime(bookedData.getScheduleTime());
        appointModel.setLocatinName(bookedData.getLocation());
        appointModel.setDatee(bookedData.getScheduleDate());
        String timeUniv = appointModel.getDatee();
        // Today's date in the device's default zone, formatted as yyyy-MM-dd. time_compare is set
        // true only when the booked date string matches it exactly, ignoring case; otherwise the
        // model's value is left unchanged.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (timeUniv.equalsIgnoreCase(currentDate))
            appointModel.setTime_compare(true);
        String day = "" + Utils.dateChange(timeUniv, "EEE");
        String D_date = "" + Utils.dateChange(timeUniv, "dd");
        String month = "" + Utils.dateChange(timeUniv, "MMM");
        settexutton("Book A Visit for  " + D_date + " " + month);
        String time_sub = "" + Utils.timeChange(appointModel.getTime(), "MMM");
        txt_samle_time.setText(time_sub);
        settexutton("Book A Visit for  " + Utils.dateChange(appointModel.getDatee(), "dd") + " " +
                "" + Utils.dateChange(appointModel.getDatee(), "MMM") + " " + "At" + " " + time_sub);
        txt_samle_time.setText(time_sub);
        txt_samle_date.setText(day + ", " + D_date + " " + month);
    }

    /**
     * When the device is online, the request is handed to APIHandler with this fragment as the
     * callback and with the tag, showing a "Please wait..." message. When offline, no request is
     * sent, so neither callback runs for this tag.
     */
    public void update_on_server(String dataUpdate, String tag, boolean lastoff) {
        String url = "https://www.bookingservice.example/api/Va5";
        if (Utils.checkConnectivity(getActivity())) {
            APIHandler asyncTask = new APIHandler(
                    getActivity(), dataUpdate,
                    this, true, tag,
                    "Please wait...");
            asyncTask.execute(url);
            // The Handler is created on the calling thread and closes the progress dialog after
            // 30000 ms (30 s), whether or not the request has finished.
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    asyncTask.close_progrsdialog();
                }
            };
            handler.postDelayed(r, 30000);

        } else {
            // The offline dialog carries an intent to the system Wi-Fi settings screen.
            Intent mIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);

            Utils.alertwith_image_dialog_with_intent(getActivity(), getString(R.string.no_internet), "", mIntent, R.drawable.cross);

        }
    }
}
