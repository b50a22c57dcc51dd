/*
 * Immutable profile of a user built from a UserResponse; serialize writes the same four fields
 * into a new UserResponse, so a round trip keeps them unchanged.
 */
package ve.org.yamamotors.jactracker.models;

public final class User {

    private final String phone;
    private final String firstName;
    private final String lastName;
    private final String email;

    User(UserResponse response) {
        firstName = response.firstName;
        lastName = response.lastName;
        phone = response.phone;
        email = response.email;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    UserResponse serialize() {
        UserResponse response = new UserResponse();
        response.firstName = firstName;
        response.lastName = lastName;
        response.phone = phone;
        response.email = email;
        return response;
    }
}
