/* Backend stand-in: talent lists, timeline and recruiter pages. */
package backend;

final class Talents {

    static void register(Backend backend) {
    }
}
