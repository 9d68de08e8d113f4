package El;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Minified name of Retrofit, as its callers use it: b(service) is create(service), g(...) is
 * nextResponseBodyConverter(...). Retrofit is final, so this wraps one.
 */
public final class y_2 {
  private final Retrofit retrofit;

  public y_2(Retrofit retrofit) {
    this.retrofit = retrofit;
  }


  public <T> T b(Class<T> service) {
    return retrofit.create(service);
  }

  public <T> h_2<ResponseBody, T> g(Converter.Factory skipPast, Type type, Annotation[] annotations) {
    Converter<ResponseBody, T> converter = retrofit.nextResponseBodyConverter(skipPast, type, annotations);
    if (converter instanceof h_2) {
      return (h_2<ResponseBody, T>) converter;
    }
    return converter::convert;
  }
}
