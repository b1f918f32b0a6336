// Part of the stand-in API server (see ApiServer): projects and design images.
package apistub;

public class ProjectRoutes {
    static void register() {
    }
}
