/*
 * Abstract base that implements DrawableTextLoader.RequestFactory without supplying either of its
 * methods.
 */
package app.imageloader;

abstract class RequestCallbackBase implements DrawableTextLoader.RequestFactory {
}
