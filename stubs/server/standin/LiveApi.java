package standin;

/** Stand-in endpoints for match live scores. */
class LiveApi {
    static void register() {
    }
}
