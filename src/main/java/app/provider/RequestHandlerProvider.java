package app.provider;

import gh.d_2;

public final class RequestHandlerProvider
    implements d_2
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
