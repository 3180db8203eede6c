package standin;

/** Stand-in endpoints for number pickers and the check-up. */
class PickerApi {
    static void register() {
    }
}
