// Part of the stand-in API server (see ApiServer): the camera list.
package apistub;

public class CameraRoutes {
    static void register() {
    }
}
