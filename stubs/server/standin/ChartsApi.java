package standin;

/** Stand-in endpoints for plan rankings. */
class ChartsApi {
    static void register() {
    }
}
