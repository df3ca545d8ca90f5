/*
 * Keeps a static permutation, transSounds, that maps list positions to indexes of the sound names
 * in the file_names resource, and reports a chosen sound back to a server. init_transSounds loads
 * the names, fills the identity order and starts a download of pointers.json; processStringArray
 * then uses the ';'-separated answer to move the listed sounds to the front. trans_SOUNDx reads
 * the result, so it must follow init_transSounds. OsveziStat_Popularnosti passes its arguments
 * through static fields to an APIRequest task, which POSTs them as a query on the ringtones_server
 * address via makeRequest and reads back the reply.
 */
package com.meldeto;

import android.net.Uri;
import android.util.Log;

import com.draberia.AsyncStringResult;
import com.draberia.DownloadWebpageTaskString;
import com.helper.util.Utils;
import com.dalridex.classes.AppClass;
import com.silencedut.taskscheduler.Task;
import com.silencedut.taskscheduler.TaskScheduler;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RandomSounds
{
    /**
     * Sound names from the file_names string array; a sound's index here is the value stored in
     * transSounds and the value matched against the server's names.
     */
    private static String[] ringtoneFileNames;

    /**
     * OsveziStat_Popularnosti overwrites appFileName and appPovecaj before each request; appBundle
     * is not reassigned in this class and goes into both the pointers.json path and the w.php
     * query.
     */
    public static String appFileName        = "com.temp";
    public static String appBundle          = "com.temp";
    public static String appPovecaj         = "com.temp";


    public static void init_transSounds()
    {
        // Both arrays are rebuilt on every call, so calling init again discards any server order
        // applied earlier.
        ringtoneFileNames = AppClass.appContext.getResources().getStringArray(com.meowingsounds.R.array.file_names);

        /* defaultne vrednosti  */
        transSounds = new int[ringtoneFileNames.length];
        // Start with the identity order, e.g. three names give [0, 1, 2], so trans_SOUNDx works at
        // once even if the download never returns.
        for(int j=0; j<ringtoneFileNames.length; j++) transSounds[j] = j;

        // The downloaded text is handed to processStringArray, which reorders transSounds in
        // place.
        AsyncStringResult ast = new AsyncStringResult()
        {
            @Override public void onResult(String result) {
                processStringArray(result);
            }
        };
        DownloadWebpageTaskString mDwwTask = new DownloadWebpageTaskString(ast);
        // The random number in the query makes each URL distinct, so a cached copy of
        // pointers.json is not returned.
        mDwwTask.execute(ringtonesServer()+appBundle+"/pointers.json?nocache=" + Math.random()) ;
    }

    /** Base address of the ringtones server, from the ringtones_server setting. */
    private static String ringtonesServer() {
        return AppClass.appContext.getString(com.meowingsounds.R.string.ringtones_server);
    }

    /* redosled iz odgovora (imena odvojena sa ";"), pa ostali indeksi koji nisu navedeni */
    private static void processStringArray(String result){
        // A response with no ';' splits into one element, so an empty or single-name response
        // leaves the current order untouched.
        String[] array = result.split(";");

        // neuzeti[i] stays i while sound i is unplaced and becomes -1 once it is placed, so a name
        // repeated in the response is used only once.
        int[] neuzeti = new int[ringtoneFileNames.length];
        for(int j=0; j<neuzeti.length; j++) neuzeti[j] = j;

        /* parsira ono sto je dobio od API-ja kao redosled - ime mora tacno da se poklopi */
        if(array.length>1){
            // counterMatch is the next free slot. With names [a, b, c, d] and response "c;x;a", c
            // fills slot 0 with 2, unknown x is skipped, a fills slot 1 with 0, and the fill loop
            // appends 1 and 3, giving [2, 0, 1, 3].
            int counterMatch = 0;
            for(int quick=0; quick<array.length; quick++){
                int uID  = nadjiUringtoneFileNames(array[quick]); /*indeks u globalnom uringtonefilenames*/
                if(uID<0) continue;

                if(counterMatch<ringtoneFileNames.length) {
                    if(neuzeti[uID]>=0){
                        transSounds[counterMatch] = uID;
                        neuzeti[uID] = -1;
                        counterMatch++;
                    }
                }else {
                    Log.e("!!j", "ovde nemoguce da prodje..ali eto.."+counterMatch);
                }
            }

            /* dodaje preostale neuzete indekse na kraj */
            for(int quick=0; quick<transSounds.length; quick++) if(neuzeti[quick]>=0) {transSounds[counterMatch] = neuzeti[quick]; neuzeti[quick] = -1; counterMatch++; }

        }
    }

    /**
     * Exact, case-sensitive linear search; returns the first equal name's index, or -1 when none
     * matches.
     */
    private static int nadjiUringtoneFileNames(String name){
        for(int quick=0; quick<ringtoneFileNames.length; quick++) if(name.equals( ringtoneFileNames[quick] )) return quick;
        return -1;
    }

    /**
     * Reorders by swapping. For each response name it searches ringtoneFileNames from counterMatch
     * onward and swaps that position's entry with slot counterMatch. It then passes the whole
     * array, joined with ';', to Utils.write under the name transSound.arr.
     */
    private static void processStringArray_old(String result)
    {
        String[] array = result.split(";");

        /* parsira ono sto je dobio od API-ja kao redosled - ime mora tacno da se poklopi */
        if(array.length>1)
        {
            int counterMatch = 0;
            for(int quickka = 0; quickka<array.length; quickka++){
                for(int quickka1 = counterMatch; quickka1<ringtoneFileNames.length; quickka1++)
                {
                    if(array[quickka].equals(ringtoneFileNames[quickka1]))
                    {
                        /* kada nadjem sounds na tom mestu swapujem sa prvim slobodnim.. zato uradjeno counterMatch */
                        if(quickka1!=quickka)
                        {
                            int temp = transSounds[counterMatch];
                            transSounds[counterMatch] = transSounds[quickka1];
                            transSounds[quickka1] = temp;
                        }
                        counterMatch++;
                        // Setting the index to the array length ends the inner search after the
                        // first match.
                        quickka1 = ringtoneFileNames.length;
                    }
                }
            }

            String srt = "";
            for(int quick=0; quick<transSounds.length; quick++) srt += transSounds[quick] + ";";
            Utils.write( srt, "transSound.arr");
        }
    }

    private static int[] transSounds;
    /**
     * Maps a list position to a sound index; it throws if init_transSounds has not run or if p is
     * outside 0 to length-1.
     */
    public static int trans_SOUNDx(int p) { return transSounds[p]; }

    public void read(String OUTF){}

    /* salje statistiku popularnosti za izabrani zvuk */
    public static void OsveziStat_Popularnosti(String IDuRINGa, String appPOVECAJ)
    {
        // APIRequest's field initializers run inside this call, so the task reads these two values
        // before TaskScheduler.execute returns.
        appFileName = IDuRINGa;
        appPovecaj = appPOVECAJ;
        TaskScheduler.execute(new APIRequest());
    }

    /**
     * Background task that POSTs to w.php with an empty body and returns the reply text; onSuccess
     * here ignores its argument.
     */
    public static class APIRequest extends Task<String> {
        // Taken when the request is made, so a request made right after it cannot change it.
        private final String fileName = appFileName, povecaj = appPovecaj;

        @Override
        public String doInBackground() throws InterruptedException{

            // The parameters travel in the query string while the POST body stays empty.
            String url              = ringtonesServer()+"w.php?app_bundle="+appBundle+"&file_names="+fileName+"&povecaj="+povecaj;
            String accessToken      = null;
            String callMethod       = "POST";
            String contentType      = "application/x-www-form-urlencoded";
            String postParameters   = "";

            HttpURLConnection urlConnection = null;

            try
            {
                urlConnection = (HttpURLConnection)  makeRequest(callMethod, url, accessToken, contentType, postParameters);
                int statusCode = urlConnection.getResponseCode();

                // status ispod 400 se cita iz input streama, ostalo iz error streama
                InputStream inputStream;
                if (statusCode  <  400) {
                    inputStream =  urlConnection.getInputStream();
                }else {
                    inputStream =  urlConnection.getErrorStream();
                }

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                String response = "";
                // readLine strips line endings, so a multi-line body comes back joined without
                // separators.
                while((line = bufferedReader.readLine()) != null) {
                    response += line;
                }
                return response;
            }
            catch (Exception err) {
                err.printStackTrace();
                // Failures, including a null error stream, come back as the exception's text
                // instead of being thrown.
                return err.toString();
            }
            finally {
                // Runs on both paths, closing the connection after the body is read or the failure
                // is caught.
                if(urlConnection!=null) urlConnection.disconnect();
            }
        }

        @Override
        public void onSuccess(String s) {
        }
    }

    /**
     * A String, JSONObject or JSONArray is returned as its toString(). A Map becomes an encoded
     * query such as a=1&b=x%20y. Any other type, or null, gives null.
     */
    public static String buildPostParameters(Object content) {
        String output = null;
        if(     (content instanceof String)     ||
                (content instanceof JSONObject) ||
                (content instanceof JSONArray) ) {
            output = content.toString();
        } else if((content instanceof Map)){
            Uri.Builder builder = new Uri.Builder();
            // The cast needs a HashMap, and any other Map type throws ClassCastException. A null
            // key or value fails on toString. Each entry is removed after it is appended, so the
            // caller's map is empty afterwards.
            HashMap hashMap = (HashMap) content;
            if (hashMap != null) {
                Iterator entries = hashMap.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    builder.appendQueryParameter(entry.getKey().toString(), entry.getValue().toString());
                    entries.remove();
                }
                output = builder.build().getEncodedQuery();
            }

        }
        return output;
    }

    /**
     * Opens the connection, sets the headers and writes postParameters as UTF-8. It returns the
     * connection so the caller can read it and disconnect; IOExceptions propagate to the caller.
     */
    public static URLConnection makeRequest(String method, String apiURL, String accessToken, String contentType, String postParameters) throws IOException {

        URL url = new URL(apiURL);
        HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();

        urlConnection.setDoInput(true);
        // Output is enabled for every method except GET; the body write below depends on it.
        urlConnection.setDoOutput((!method.equals("GET")));

        urlConnection.setRequestMethod(method);
        urlConnection.setRequestProperty("Authorization", "Bearer "  +  accessToken);
        urlConnection.setRequestProperty("Content-Type", contentType);

        OutputStream os = new BufferedOutputStream(urlConnection.getOutputStream());
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "utf-8"));
        writer.write(postParameters);
        writer.flush();
        writer.close();
        os.close();

        // getOutputStream has already opened the connection, and connect on an open connection is
        // ignored.
        urlConnection.connect();
        return urlConnection;

    }

}
