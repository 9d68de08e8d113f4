package El;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Minified name of Retrofit's Converter: a(value) is convert(value). */
public interface h_2<F, T> extends Converter<F, T> {
  T a(F value) throws IOException;

  @Override
  default T convert(F value) throws IOException {
    return a(value);
  }

  /**
   * Minified name of Converter.Factory: c is requestBodyConverter, d is responseBodyConverter,
   * each given the Retrofit instance as a y_2.
   */
  abstract class a_2 extends Converter.Factory {
    public h_2<?, ?> c(Type type, Annotation[] parameterAnnotations,
        Annotation[] methodAnnotations, y_2 retrofit) {
      return null;
    }

    public h_2<?, ?> d(Type type, Annotation[] annotations, y_2 retrofit) {
      return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
        Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
      return (Converter<?, RequestBody>) c(type, parameterAnnotations, methodAnnotations, new y_2(retrofit));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
        Retrofit retrofit) {
      return (Converter<ResponseBody, ?>) d(type, annotations, new y_2(retrofit));
    }
  }
}
