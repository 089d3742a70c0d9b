/*
 * Holds one flow's data in static, mutable fields, so every screen in the process reads and writes
 * the same copy. Nothing here resets them. A later flow sees what an earlier one left in any field
 * it does not overwrite, including attempt counts and the history list.
 */
package api;

import com.eldevex.microatmsdk.data.CardDetails;
import com.eldevex.microatmsdk.data.EmvAidParamsRespModel;
import com.eldevex.microatmsdk.data.GetKekResponseModel;
import com.eldevex.microatmsdk.data.KeysResponseModel;
import com.eldevex.microatmsdk.data.MerchantMasterData;
import com.eldevex.microatmsdk.data.MerchantPermissionData;
import com.eldevex.microatmsdk.data.MicroAtmTransactionResponse;
import com.eldevex.microatmsdk.data.TransactionInfoHistory;

import java.util.ArrayList;

import params.TransactionParams;

/**
 * State shared by the screens of one flow. errorMessage is also where HttpApiClient leaves the
 * text of a failed request.
 */
public final class AppState {

    /**
     * Both message fields start empty rather than null, so they can be shown or concatenated
     * before any failure has set them.
     */
    public static String errorMessage = "";
    public static String errorMsg = "";

    public static int attemptCount;
    public static int grantCount;

    public static MerchantMasterData merchantMasterData;
    public static MerchantPermissionData merchantPermissionData;

    public static String mposSerialNumber;
    public static String deviceSerialNumber;
    public static String deviceModel;
    public static String fwVersion;
    public static boolean isNewDevice;
    /**
     * A plain int flag with no meaning fixed in this class; it defaults to 0 until a screen sets
     * it.
     */
    public static int mposDeviceFlag;

    public static KeysResponseModel keysResponseModel;
    public static EmvAidParamsRespModel emvAidParamsRespModel;
    public static GetKekResponseModel kekData;
    public static int aidCount;
    /** The key-loading step a later run resumes from: 1 AIDs, 2 CAPK clear, 3 PUKs, 4 card read. */
    public static int resumeStep;

    public static TransactionParams transactionParams;
    public static CardDetails cardDetails;
    public static String oldPinKsn;
    public static MicroAtmTransactionResponse transactionResponse;

    /**
     * Created once for the process; rows added to it stay until something clears or replaces the
     * list.
     */
    public static ArrayList<TransactionInfoHistory> transactionHistory = new ArrayList<TransactionInfoHistory>();
}
