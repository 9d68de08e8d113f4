/*
 * Supplies a LoginApi implementation generated by the given Retrofit instance.
 */
package app.auth.session

import dagger.Provides
import retrofit2.Retrofit
import retrofit2.create

object LoginApiModule {
    @Provides
    fun provideLoginApi(retrofit: Retrofit): LoginApi = retrofit.create<LoginApi>()
}
