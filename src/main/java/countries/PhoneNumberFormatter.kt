package countries

import com.google.i18n.phonenumbers.PhoneNumberUtil

/** Phone formats per country, from libphonenumber's example numbers. */
class PhoneNumberFormatter(val phoneUtil: PhoneNumberUtil) : CountriesCache {

    /**
     * The format of the country's mobile numbers after its calling code, as a mask: each digit of
     * its example number becomes a 0 (a digit to type), spaces and dashes stay, anything else goes; ""
     * for a country without one. GB's "+44 7400 123456" gives "0000 000000".
     */
    fun getPhoneMask(countryIso: String): String {
        val example = phoneUtil.getExampleNumberForType(countryIso, PhoneNumberUtil.PhoneNumberType.MOBILE)
            ?: phoneUtil.getExampleNumber(countryIso) ?: return ""
        return phoneUtil.format(example, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
            .removePrefix("+" + example.countryCode)
            .filter { it.isDigit() || it == ' ' || it == '-' }
            .map { if (it.isDigit()) '0' else it }
            .joinToString("")
            .trim()
    }
}
