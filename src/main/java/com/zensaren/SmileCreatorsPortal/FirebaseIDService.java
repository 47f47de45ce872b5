/*
 * Registers this device for portal push messages by sending the saved user ID and password,
 * together with the current Firebase instance ID token, to the portal's SetFCM endpoint. It does
 * this both when the service is created and on each token refresh. sendRegistrationToServer reads
 * the credentials through readFromFile, which returns the marker "NONO" when the file is absent,
 * and then skips the request. The HTTP call is made by HttpHandler on an AsyncTask background
 * thread.
 */
package com.zensaren.SmileCreatorsPortal;

import android.os.AsyncTask;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FirebaseIDService extends FirebaseInstanceIdService {

    /**
     * Name of the credentials file inside getFilesDir(), shared by readFromFile, writeToFile and
     * CheckIfFileEX; sendRegistrationToServer expects its content to be "UserID,Password".
     */
    public String UserFile = "UserFile.txt";

    // The portal that SetFCM calls go to.
    public String PortalUrl = "https://portal.example";

    @Override
    public void onCreate() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        sendRegistrationToServer(refreshedToken);
    }

    @Override
    public void onTokenRefresh() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(final String token) {

        // UserFile holds "UserID,Password"
        String f = readFromFile(UserFile);

        // "NONO" is what readFromFile returns when the file is missing, so no request is sent
        // until credentials have been saved.
        if (!f.contains("NONO")) {

            // Splitting "alice,secret" gives "alice" and "secret", and text after a second comma
            // is dropped; content with no comma makes index 1 throw
            // ArrayIndexOutOfBoundsException.
            final String UserID = f.split(",")[0];
            final String Password = f.split(",")[1];


            // The request runs on a background thread because Android throws
            // NetworkOnMainThreadException for network calls on the main thread.
            AsyncTask As1 = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] objects) {

                    // Each value is form-encoded so characters such as & or spaces cannot split
                    // the query, for example "a b&c" becomes "a+b%26c"; a null token comes back
                    // from encode as null and is concatenated as "null".
                    String Urlstr = PortalUrl + "/Home/SetFCM?U=" + encode(UserID) + "&P=" + encode(Password) + "&D=" + encode(token) + "&O=SmileCreators";
                    HttpHandler sh = new HttpHandler();
                    // Making a request to url
                    sh.makeServiceCall(Urlstr);

                    return null;
                }
            };
            As1.execute();
        }
    }

    /**
     * Null passes through unchanged, and the raw value is returned if UTF-8 were unsupported,
     * which Java platforms never are.
     */
    private static String encode(String value) {
        if (value == null)
            return null;
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public void writeToFile(String data , String FileName) {
        BufferedWriter bufferedWriter = null;

        try {
            // FileWriter without the append flag replaces any existing content of the file.
            bufferedWriter = new BufferedWriter(new FileWriter(new File(getFilesDir() + File.separator + FileName)));
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            bufferedWriter.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lines are joined with no separator, so a file holding "a" and "b" on two lines reads as
     * "ab".
     */
    public String readFromFile(String FileName) {
        BufferedReader bufferedReader = null;
        String output ;

        if (CheckIfFileEX(FileName)) {

            try {
                bufferedReader = new BufferedReader(new FileReader(new File(getFilesDir() + File.separator + FileName)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            String line;

            StringBuilder stringBuilder = new StringBuilder("");

            try {
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            output = stringBuilder.toString();
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else
            output = "NONO";

        return output;
    }

    /**
     * Checks the same getFilesDir() path that readFromFile and writeToFile use.
     */
    public Boolean CheckIfFileEX(String FileName) {

        File f = new File(getFilesDir() + File.separator + FileName);

        if (f.exists())
            return true;
        else
            return false;


    }

}
