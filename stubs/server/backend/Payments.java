/* Backend stand-in: membership payments (never paid) and their pages. */
package backend;

final class Payments {

    static void register(Backend backend) {
    }
}
