package standin;

/** Stand-in endpoints for articles, comments and game or site details. */
class ArticlesApi {
    static void register() {
    }
}
