// Part of the stand-in API server (see ApiServer): profiles, follows and fans, notes, covers, role applications, recommendations and collections.
package apistub;

public class ProfileRoutes {
    static void register() {
    }
}
