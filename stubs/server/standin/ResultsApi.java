package standin;

/** Stand-in endpoints for draw results. */
class ResultsApi {
    static void register() {
    }
}
