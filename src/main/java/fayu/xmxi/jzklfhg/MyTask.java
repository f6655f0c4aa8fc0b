package fayu.xmxi.jzklfhg;

import android.os.AsyncTask;
import android.os.Handler;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Reads a page's text off the main thread; sends the handler what 0 with it, or 1 if none. */
public class MyTask extends AsyncTask<String, Void, String> {
    private Handler handler;

    public MyTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected String doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            // "\\A" matches only the start of input, so next() returns the whole body as one
            // token; an empty body throws and is caught, giving null.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String page) {
        handler.obtainMessage(page == null ? 1 : 0, page).sendToTarget();
    }
}
