/*
 * Declares a recognizer handle that turns a SourceImage into a ResultTask; close runs on
 * ON_DESTROY when registered as a lifecycle observer, and it declares no IOException.
 */
package vision.text;

import async.ResultTask;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import input.SourceImage;

import modules.OptionalModule;

import java.io.Closeable;

public interface TextRecognizerClient extends Closeable, LifecycleObserver, OptionalModule {

    ResultTask process(SourceImage image);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
