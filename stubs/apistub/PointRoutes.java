// Part of the stand-in API server (see ApiServer): tasks, points and experience, goods, exchanges and addresses.
package apistub;

public class PointRoutes {
    static void register() {
    }
}
