/*
 * Stateless factory singleton: instance is shared, while newInstance builds a new
 * MessageMemoryRepository on every call, and get delegates to it so both paths behave the same.
 */
package app.provider;

import dagger.internal.Factory;

public final class RequestHandlerProvider
    implements Factory
{
  public static final RequestHandlerProvider instance = new RequestHandlerProvider();

  private RequestHandlerProvider() {
  }

  public static final RequestHandlerProvider getInstance() {
    return instance;
  }

  public static final MessageMemoryRepository newInstance() {
    MessageMemoryRepository messageMemoryRepository = new MessageMemoryRepository();
    return messageMemoryRepository;
  }

  @Override
  public MessageMemoryRepository get() {
    return newInstance();
  }
}
