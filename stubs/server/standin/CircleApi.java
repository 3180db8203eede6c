package standin;

/** Stand-in endpoints for the community: posts, comments, follows. */
class CircleApi {
    static void register() {
    }
}
