package unnamed

/** Holder for requests that chain several API calls (HttpRequestCoroutine); it has none yet. */
class HttpRequestManger
