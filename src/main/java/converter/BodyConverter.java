package converter;

/**
 * The converter that ResponseConverter builds: a body converter (El.h_2, Retrofit's Converter)
 * from an untyped body, so a lambda can stand for it.
 */
public interface BodyConverter extends El.h_2<Object, Object> {
}
