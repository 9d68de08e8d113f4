package converter;

import retrofit2.Converter;

/**
 * The converter that ResponseConverter builds: a body converter (Retrofit's Converter)
 * from an untyped body, so a lambda can stand for it.
 */
public interface BodyConverter extends Converter<Object, Object> {
}
