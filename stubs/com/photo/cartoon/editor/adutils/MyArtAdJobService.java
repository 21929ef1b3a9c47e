// Stand-in for the maker's scheduled ad job (preloads ads about a minute after start). There are
// no ads to preload, so the job finishes at once.
package com.photo.cartoon.editor.adutils;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

public class MyArtAdJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d("MyArtAdJobService", "job " + params.getJobId() + ": no ads to preload");
        // false: nothing keeps running after this call.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
