/*
 * Immutable company name and server id, copied from a CompanyResponse by a package-private
 * constructor.
 */
package ve.org.yamamotors.jactracker.models;

public final class Company {

    private final long remoteId;
    private final String name;

    Company(CompanyResponse companyResponse) {
        remoteId = companyResponse.id;
        name = companyResponse.name;
    }

    public long getId() {
        return remoteId;
    }

    public String getName() {
        return name;
    }

}
