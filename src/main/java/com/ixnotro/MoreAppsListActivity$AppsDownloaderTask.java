package com.ixnotro;

import android.os.AsyncTask;

import com.ixnotro.utils.App;
import com.ixnotro.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

class MoreAppsListActivity$AppsDownloaderTask extends AsyncTask {
    final MoreAppsListActivity activity;

    MoreAppsListActivity$AppsDownloaderTask(MoreAppsListActivity listActivity)
    {
        super();
        activity = listActivity;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        return fetchApps((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        hideLoading((Void)result);
    }

    @Override
    protected void onProgressUpdate(Object values[])
    {
        addApp((App[])values);
    }

    protected Void fetchApps(Void params[])
    {
        Iterator iterator = ((ArrayList)activity.m.getApps()).iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            App app = (App)iterator.next();
            if(!Utils.isPackageInstalled(activity.getApplicationContext(), app.getPackageName()))
                publishProgress(new App[] {
                    app
                });
        } while(true);
        return null;
    }

    protected void addApp(App apps[])
    {
        activity.adapter.add(apps[0]);
    }

    protected void hideLoading(Void result)
    {
        activity.hideLoading();
    }
}
