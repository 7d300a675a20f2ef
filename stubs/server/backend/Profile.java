/* Backend stand-in: personal and contact details, social profiles, my account, category requests. */
package backend;

final class Profile {

    static void register(Backend backend) {
    }
}
