/* Backend stand-in: bio, education, experience and portfolio attributes. */
package backend;

final class Biodata {

    static void register(Backend backend) {
    }
}
