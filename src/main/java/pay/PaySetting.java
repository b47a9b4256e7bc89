package pay;

/**
 * One payment setting as /pd-pay-app/api/v1/pay-setting/{type} returns it.
 */
public class PaySetting {
}
