package standin;

/** Stand-in endpoints for posting posts and plans. */
class SendApi {
    static void register() {
    }
}
