package mm.sms.purchasesdk.auth;

/**
 * Stand-in for the MM SMS purchase SDK's authorization session with the MM server, which can't be
 * had: it holds nothing.
 */
public class AuthManager
{
}
