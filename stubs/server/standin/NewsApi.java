package standin;

/** Stand-in endpoints for article lists and columns. */
class NewsApi {
    static void register() {
    }
}
