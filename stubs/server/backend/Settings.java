/* Backend stand-in: settings and the CMS pages. */
package backend;

final class Settings {

    static void register(Backend backend) {
    }
}
