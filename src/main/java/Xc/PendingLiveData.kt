package Xc

// Minified name of app.livedata.PendingLiveData.
typealias PendingLiveData<T> = app.livedata.PendingLiveData<T>
