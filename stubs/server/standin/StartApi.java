package standin;

/** Stand-in endpoints for start-up and home screen (welcome, index pages, games and sites). */
class StartApi {
    static void register() {
    }
}
