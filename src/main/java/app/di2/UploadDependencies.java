/*
 * Accessor-only interface with seven members: photo requirements fetcher, upload state repository,
 * event tracker, Android Context, push events, Calsavo API and FileUploader2 uploader. It declares
 * no inject method.
 */
package app.di2;

import analytics.EventTracker;
import android.content.Context;
import api.remote.CalsavoApi;
import app.di6.PhotoRequirementsFetcher;
import app.lanlanor.PushEvents;
import com.priravik.driver.feature.fileuploader.FileUploader2;
import com.priravik.driver.feature.fileuploader.UploadStateRepository;

public interface UploadDependencies {
    PhotoRequirementsFetcher photoRequirementsFetcher();

    UploadStateRepository uploadStateRepository();

    EventTracker eventTracker();

    Context context();

    PushEvents pushEvents();

    CalsavoApi calsavoApi();

    FileUploader2 fileUploader();
}
