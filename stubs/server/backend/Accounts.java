/* Backend stand-in: sign-up, sign-in, OTPs, categories and parental consent (issue 9). */
package backend;

final class Accounts {

    static void register(Backend backend) {
    }
}
