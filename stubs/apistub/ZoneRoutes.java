// Part of the stand-in API server (see ApiServer): the feed: dynamic lists, praise, collect, follow, block and search.
package apistub;

public class ZoneRoutes {
    static void register() {
    }
}
