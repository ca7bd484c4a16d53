package app.verify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Order-confirmation replies of our own, one per branch the parser reads. */
public class VerifyResponseParserTest {

    private static String order(int type, String submit) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response><ResultCode>200</ResultCode><Order>"
                + "<VerifType>" + type + "</VerifType><BusinessDesc>整本购买</BusinessDesc><Price>200</Price>"
                + submit + "</Order></Response>";
    }

    @Test
    public void eachVerificationTypeReadsItsOwnSubmitBlock() {
        VerifyResult sms = VerifyResponseParser.parseVerifyResponse(
                order(0, "<Submit0><GetSMSVerifyCodeUrl>http://pay/sms</GetSMSVerifyCodeUrl></Submit0>"));
        assertEquals(200, sms.getResultCode());
        assertEquals("整本购买", sms.getBusinessDesc());
        assertEquals("200", sms.getPrice());
        assertEquals("http://pay/sms", sms.getSmsVerifyCodeUrl());
        assertNull(sms.getSubmitUrl());

        VerifyResult button = VerifyResponseParser.parseVerifyResponse(
                order(1, "<Submit1><ButtonTag><SubmitUrl>http://pay/ok</SubmitUrl></ButtonTag></Submit1>"));
        assertEquals("http://pay/ok", button.getSubmitUrl());

        VerifyResult pictures = VerifyResponseParser.parseVerifyResponse(order(2, "<Submit2>"
                + "<VerifyCodePicUrl>http://pay/code.png</VerifyCodePicUrl>"
                + "<ButtonTag><PicUrl>http://pay/a.png</PicUrl><SubmitUrl>http://pay/a</SubmitUrl></ButtonTag>"
                + "<ButtonTag><PicUrl>http://pay/b.png</PicUrl><SubmitUrl>http://pay/b</SubmitUrl></ButtonTag>"
                + "</Submit2>"));
        assertEquals("http://pay/code.png", pictures.getVerifyCodePicUrl());
        assertEquals(2, pictures.getButtons().size());
        assertEquals("http://pay/b.png", pictures.getButtons().get(1).getPicUrl());
        assertEquals("http://pay/b", pictures.getButtons().get(1).getSubmitUrl());

        VerifyResult captcha = VerifyResponseParser.parseVerifyResponse(order(3, "<Submit3>"
                + "<VerifyCodePicUrl>http://pay/code3.png</VerifyCodePicUrl>"
                + "<ButtonTag><SubmitUrl>http://pay/c</SubmitUrl></ButtonTag></Submit3>"));
        assertEquals("http://pay/code3.png", captcha.getVerifyCodePicUrl());
        assertEquals("http://pay/c", captcha.getSubmitUrl());
    }

    @Test
    public void aRefusedOrderGivesItsMessage() {
        String refused = "<Response><ResultCode>401</ResultCode><ResultMsg>余额不足</ResultMsg></Response>";

        VerifyResult result = VerifyResponseParser.parseVerifyResponse(refused);
        assertEquals(401, result.getResultCode());
        assertEquals("余额不足", result.getResultMsg());
        assertNull(result.getSmsVerifyCodeUrl());

        assertArrayEquals(new String[]{"401", "余额不足"}, VerifyResponseParser.parseResultAndUrl(refused));
        assertEquals(401, VerifyResponseParser.parseResultCode(refused));
    }

    @Test
    public void resultAndUrlReadsTheSubmitButtonOfAnAcceptedOrder() {
        String accepted = order(0, "<Submit0><ButtonTag><SubmitUrl>http://pay/confirm</SubmitUrl></ButtonTag></Submit0>");

        assertArrayEquals(new String[]{"200", "http://pay/confirm"}, VerifyResponseParser.parseResultAndUrl(accepted));
        assertEquals(200, VerifyResponseParser.parseResultCode(accepted));
    }

    @Test
    public void anUnreadableReplyGivesCode9999() {
        assertEquals(9999, VerifyResponseParser.parseResultCode("服务器错误"));
        assertEquals(0, VerifyResponseParser.parseVerifyResponse("服务器错误").getResultCode());
    }
}
