/*
 * Uploads a batch of files through Retrofit, one request at a time, keeps each response's JSON
 * text by index, and reports progress, completion and errors to a FileUploaderCallback.
 * uploadFiles resets the shared counters. Then uploadNext and uploadSingleFile form a loop: each
 * response handler calls uploadNext, which advances uploadIndex and either starts the next request
 * or calls onFinish. Without an auth token, a single request carries every file plus a JSON
 * request part wrapped by AppSettings.addSecurityToken; with a token, each file goes in its own
 * request with a user_id query and an Authorization header. PRRequestBody streams the bytes and
 * posts ProgressUpdater runs to the main thread, and those runs read the same instance fields, so
 * a second uploadFiles call on one instance resets fields that a running batch still uses.
 */
package com.dravirio.android.util.app;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dravirio.android.model.ShowcaseModel;
import com.dravirio.android.model.bookappointment.ApiClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.BufferedSink;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public class FileUploader {

    /**
     * Retrofit proxy built once in the constructor from ApiClient's client, so both endpoint paths
     * resolve against that client's base URL.
     */
    private UploadInterface uploadInterface;
    public FileUploaderCallback fileUploaderCallback;
    Context context;

    /**
     * Read only for the saveShowCaseWorkData api name, where uploadSingleFile casts it to
     * ShowcaseModel. It is static, so it is shared by every instance and must hold that model
     * before such a batch starts.
     */
    public static Object uploadOpject;

    public FileUploader(Context context) {
        this.context = context;
        this.uploadInterface = ApiClient.getClient().create(UploadInterface.class);

    }
    /**
     * One slot per input file, filled by index in onResponse with the body's JSON text or "".
     * Slots for files that never got their own request stay null, as slots 1 and up do in a
     * tokenless batch.
     */
    private String[] responses;

    /**
     * -1 before the first file starts; ProgressUpdater reports uploadIndex+1 as the file number.
     */
    public int uploadIndex = -1;
    private File[] files;
    private String uploadURL = "";
    /**
     * totalFileLength is the byte sum of all batch files, set in uploadFiles; totalFileUploaded
     * sums the files whose response has arrived.
     */
    private long totalFileLength = 0, totalFileUploaded = 0;
    private String filekey = "fileToUpload_0",auth_token="";
    /**
     * Chooses the single-file part name and the JSON fields in uploadSingleFile, compared ignoring
     * case.
     */
    String apiName ="";

    // Running count of bytes written so far
    long bytesUploadedInFile=0;
    // Offset at which the previous chunk started
    long lastChunkOffset=0;

    /**
     * Adds the finished file's size to totalFileUploaded, then advances. Without an auth token
     * only index 0 starts a request, since it posts every file; with a token each index does.
     * Running past the last index, or an empty array, ends the batch with onFinish.
     */
    private void uploadNext() {
        if (files.length>0){

            // Skipped on the first call, when uploadIndex is -1 and no file has finished yet.
            if (uploadIndex!=-1){
                totalFileUploaded+=files[uploadIndex].length();
            }

            uploadIndex+=1;
            if (uploadIndex < files.length && (uploadIndex==0 || !auth_token.isEmpty())){
                uploadSingleFile(uploadIndex);

            }else {
                // totalFileLength is zeroed on both finishing paths; uploadFiles recomputes it for
                // the next batch.
                totalFileLength=0;
                fileUploaderCallback.onFinish(responses);
            }


        }else {
            totalFileLength=0;
            fileUploaderCallback.onFinish(responses);
        }
    }

    @NonNull
    private RequestBody createPartFromString(String descriptionString) {
        // MultipartBody.ALTERNATIVE is the multipart/alternative media type, so the text body
        // carries that content type.
        return RequestBody.create(MultipartBody.ALTERNATIVE, descriptionString);
    }

    /**
     * Builds a form-data part that uses the file's own name as its filename and a PRRequestBody as
     * its body, so every file sent this way reports progress while it is written.
     */
    @NonNull
    private MultipartBody.Part prepareFilePart(String partName, File fileUri) {
        Uri file = Uri.fromFile(fileUri);

        // create RequestBody instance from file
        String extraExtension = "" + getMimeType(file);
        RequestBody requestFile = RequestBody.create(MediaType.parse(extraExtension), fileUri);

        // MultipartBody.Part is used to send also the actual file name
        PRRequestBody body = new PRRequestBody(fileUri);

        MultipartBody.Part MultiPart = MultipartBody.Part.createFormData(partName, fileUri.getName(), body);
        return MultiPart;
    }

    /**
     * Returns null when no type is known. Content URIs ask the ContentResolver; any other scheme
     * maps the lowercased extension, so a file URI ending in Photo.JPG yields JPG, looks up jpg
     * and gets image/jpeg. Callers here pass Uri.fromFile, so they take the extension branch.
     */
    public String getMimeType(Uri uri) {
        String mimeType = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = context.getContentResolver();
             mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
             mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        return mimeType;
    }

    /**
     * Builds and enqueues the request for files[no]. The single part filePart is named myfile[]
     * for saveShowCaseWorkData and fileToUpload[] otherwise, and it is sent only when an auth
     * token is set.
     */
    private void uploadSingleFile(final int no) {
        PRRequestBody body = new PRRequestBody(files[no]);
        MultipartBody.Part filePart=null;


        if(apiName.equalsIgnoreCase("saveShowCaseWorkData")){
            filePart = MultipartBody.Part.createFormData("myfile[]", files[no].getName(), body);
        }else {
            filePart = MultipartBody.Part.createFormData("fileToUpload[]", files[no].getName(), body);
        }
        String mcryptJsonString = "";

        JSONObject publicjsonObject = new JSONObject();
        try {

            if (apiName.equalsIgnoreCase("saveShowCaseWorkData")){
                ShowcaseModel showcaseModel = (ShowcaseModel) uploadOpject;

                publicjsonObject.put("apicall",  "saveShowCaseWorkData");
                publicjsonObject.put("video_title", showcaseModel.getVideoTitle());
                publicjsonObject.put("cat_name", showcaseModel.getSelectedCategoryName());
                publicjsonObject.put("video_url", "");
                publicjsonObject.put("video_type",  "native");

            }else {
                publicjsonObject.put("apicall", "MultiImageUpload");
            }
            // The JSON passes through addSecurityToken, is parsed back, gets a request field
            // holding that first result, and passes through again. If the parse on the next line
            // throws, the catch leaves mcryptJsonString at the first result.
            mcryptJsonString = new AppSettings(context).addSecurityToken(context, publicjsonObject.toString());
            JSONObject publicjsonObject1 = new JSONObject(mcryptJsonString);
            publicjsonObject1.put("request", mcryptJsonString.toString() + "");
            mcryptJsonString = new AppSettings(context).addSecurityToken(context, publicjsonObject1.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody descriptionString = createPartFromString(mcryptJsonString + "");

        // The final string as an application/json body; it becomes the request part of the
        // tokenless call.
        RequestBody queryString = RequestBody.create(
                MediaType.parse("application/json"),
                mcryptJsonString + "");

        // Read from AppSettings under UserId and sent as the user_id query of the token call.
        String user_id = new AppSettings(context).getString("UserId");

        // This local list shadows the field and holds one myfile[] part per batch file, whatever
        // apiName is; only the tokenless call sends it.
        List<MultipartBody.Part> files = new ArrayList<>();
        if (this.files != null){
            for (int i = 0; i < this.files.length; i++){
                files.add(prepareFilePart("myfile[]", this.files[i]));
            }
        }

        Call<JsonElement> request;
        // An empty token sends every file in one request, which is why uploadNext starts only
        // index 0 in that mode.
        if (auth_token.isEmpty()){
            request = uploadInterface.uploadFile(files, queryString);

        }else {
            request = uploadInterface.uploadFile(user_id + "", filePart, auth_token);

        }

        // enqueue runs the call off the main thread and delivers these callbacks later; the chain
        // continues only from onResponse.
        request.enqueue(new retrofit2.Callback<JsonElement>() {
            @Override
            public void onResponse(retrofit2.Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    // A null body, or one that is not a JSON object, throws here. The catch then
                    // stores "" and the batch still moves on through uploadNext.
                    if (response.isSuccessful()) {

                        JsonObject jsonObject=(JsonObject)response.body();
                        responses[no] = jsonObject.toString();

                    }
                    else
                        responses[no] = "";
                } catch (Exception e) {
                    responses[no] = "";
                    e.printStackTrace();
                }
                // Runs after a success, an error status or a parse failure alike, so one bad
                // response does not stop the batch.
                uploadNext();
            }
            @Override
            public void onFailure(Call<JsonElement> call, Throwable throwable) {
                // uploadNext is not called here, so a network failure ends the batch with onError
                // and no onFinish.
                fileUploaderCallback.onError();
            }
        });

    }

    /**
     * Passes an empty token, so all files go out in one request.
     */
    public void uploadFiles(String apiName,String uploadURL, String key, File[] files, FileUploaderCallback fileUploaderCallback) {

        this.uploadFiles(apiName, uploadURL, key, files, fileUploaderCallback, "");
    }

    /**
     * files must be non-null, since its length sizes responses. Example: files of 3000 and 5000
     * bytes give totalFileLength 8000 and a two-slot responses array, and uploadNext then starts
     * index 0.
     */
    public void uploadFiles(String apiName,String uploadURL, String key, File[] files, FileUploaderCallback fileUploaderCallback, String auth_token) {
        this.fileUploaderCallback = fileUploaderCallback;
        this.apiName = apiName;
        this.files = files;
        this.uploadURL = uploadURL;
        this.filekey = key;
        this.auth_token = auth_token;
        totalFileUploaded=0;
        totalFileLength=0;
        bytesUploadedInFile=0;
        lastChunkOffset=0;
        uploadIndex=-1;
        responses = new String[files.length];
        for (int i=0;i<files.length;i++){
            totalFileLength+=files[i].length();
        }
        uploadNext();
    }

    /**
     * onProgressUpdate receives two percentages measured against the whole batch length, plus a
     * 1-based file number. onFinish gets the responses array once the chain ends, and onError
     * follows a failed call.
     */
    public interface FileUploaderCallback {
        void onError();

        void onFinish(String[] responses);

        void onProgressUpdate(int currentpercent, int totalpercent, int filenumber);
    }

    /**
     * Inner class, so it uses the uploader's getMimeType and writes the uploader's
     * bytesUploadedInFile and lastChunkOffset while OkHttp writes the body.
     */
    public class PRRequestBody extends RequestBody {
        private File mFile;

        private static final int DEFAULT_BUFFER_SIZE = 1024;

        public PRRequestBody(File file) {
            this.mFile = file;
        }

        /**
         * An unknown extension yields the string "null", which MediaType.parse rejects by
         * returning null, leaving the part without a content type.
         */
        @Override
        public MediaType contentType() {

            String mimOfFile = getMimeType(Uri.fromFile(mFile));
            return MediaType.parse("" + mimOfFile);
        }

        @Override
        public long contentLength() throws IOException {
            return this.mFile.length();
        }

        /**
         * Copies the file to the sink in reads of up to 1024 bytes and posts one progress update
         * before each chunk is written. The finally block closes the stream even when a write
         * throws.
         */
        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long fileLength = this.mFile.length();
            byte[] buffer = new byte[1024];
            FileInputStream in = new FileInputStream(this.mFile);

            try {
                long uploaded = 0;
                // For an enqueued call, writeTo runs on an OkHttp worker thread, so progress goes
                // through a main-looper Handler.
                Handler handler = new Handler(Looper.getMainLooper());

                while (true) {
                    int read = in.read(buffer);
                    if (read == -1) {
                        break;
                    }

                    // Adds the previous chunk's size, so the count lags one chunk behind. With
                    // 1024-byte reads, the third chunk starts at uploaded=2048 with
                    // lastChunkOffset=1024, adding 1024 for a total of 2048. The count is reset
                    // at the start of each batch.
                    if (uploaded==0){
                        bytesUploadedInFile=bytesUploadedInFile+uploaded;
                    }else {
                        bytesUploadedInFile=bytesUploadedInFile+uploaded-lastChunkOffset;
                    }

                    // Remember where this chunk starts for the next step
                    lastChunkOffset=uploaded;

                    // Report progress on the main thread
                    handler.post(new ProgressUpdater(bytesUploadedInFile, fileLength));

                    // uploaded grows only after the progress post, so the first post for a file
                    // reports no new bytes.
                    uploaded += ((long)read);
                    sink.write(buffer, 0, read);
                }
            }
            finally {
                in.close();
            }


        }
    }

    /**
     * Carries a snapshot of bytesUploadedInFile and the file length, but run also reads the
     * uploader's fields live when it executes.
     */
    private class ProgressUpdater implements Runnable {
        private long mUploaded;

        private long mTotal;

        public ProgressUpdater(long uploaded, long total) {
            this.mUploaded = uploaded;
            this.mTotal = total;
        }

        /**
         * totalUploadPerc uses the snapshot plus totalFileUploaded, while the first callback
         * argument reads bytesUploadedInFile at run time. Both divide by totalFileLength, which
         * must be non-zero or the long division throws ArithmeticException. Example: with
         * totalFileLength 8000, nothing finished and a snapshot of 2048, the total is 204800 /
         * 8000 = 25.
         */
        public void run() {
            int multipliedBy100=(int)(100 * this.mUploaded / this.mTotal);
            int totalUploadPerc =(int)((100 * (mUploaded+totalFileUploaded) / totalFileLength));

            fileUploaderCallback.onProgressUpdate(Integer.parseInt(bytesUploadedInFile*100/totalFileLength+""),totalUploadPerc, uploadIndex+1);
        }
    }

    /**
     * The first method POSTs to Va5 with all file parts and a request part. The second POSTs to
     * portfolio_multipleimageupload.php with one part, a user_id query, and the token as the
     * Authorization header.
     */
    private interface UploadInterface {
        @Multipart
        @POST("Va5")
        Call<JsonElement> uploadFile(@Part List<MultipartBody.Part> filePart, @Part("request") RequestBody requestbody);

        @Multipart
        @POST("portfolio_multipleimageupload.php")
        Call<JsonElement> uploadFile(@Query("user_id") String param, @Part MultipartBody.Part fileToUpload, @Header("Authorization") String auth);
    }
}
