package pay;

/**
 * A WeChat pay order as /pd-pay-app/api/v1/pay-order/createWXPostOrder returns it.
 */
public class WxPayOrder {
}
