/*
 * Enumerates seven license states as plain constants without fields or methods.
 */
package o.i.c.licensing;

public enum LicenseType {
   LicenseTypeFull,
   LicenseTypeNoLicense,
   LicenseTypeTrial,
   LicenseTypeTrialExpired,
   LicenseTypeSubscriptionExpired,
   LicenseTypeInvalidDeveloperLicense,
   LicenseTypeInvalidLicense,
}
