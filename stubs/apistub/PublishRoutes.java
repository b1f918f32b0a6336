// Part of the stand-in API server (see ApiServer): publishing, drafts and uploads.
package apistub;

public class PublishRoutes {
    static void register() {
    }
}
