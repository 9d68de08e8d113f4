/*
 * Dagger factory for LoginApi: get() takes a Retrofit from its provider and passes it to provide,
 * which builds the API through LoginApiModule.
 */
package app.auth.session

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class LoginApiProvider(private val retrofit: Provider<Retrofit>) : Factory<LoginApi> {
  override fun get(): LoginApi {
    return provide(retrofit.get())
  }

  companion object {
    @JvmStatic
    fun create(retrofit: Provider<Retrofit>): LoginApiProvider {
      return LoginApiProvider(retrofit)
    }

    fun provide(retrofit: Retrofit): LoginApi {
      // Fails with this message if the module returns null.
      return Preconditions.checkNotNull(LoginApiModule.provideLoginApi(retrofit), "Cannot return null from a non-@Nullable @Provides method")
    }
  }
}
