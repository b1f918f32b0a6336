// Part of the stand-in API server (see ApiServer): login-screen extras: versions, reports and feedback, blocked users and dynamics.
package apistub;

public class AccountRoutes {
    static void register() {
    }
}
