package tooling

import okhttp3.Interceptor

/** An OkHttp network interceptor that the debug tooling adds to the app's clients. */
interface ToolingInterceptor : Interceptor
