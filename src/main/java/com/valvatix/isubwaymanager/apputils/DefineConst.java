/*
 * Holds the app's numeric status codes and string keys, plus static helpers for checking external
 * storage and building error dialog text. checkSDCard returns one of these status codes after
 * making sure a folder exists on external storage. getErrorTitle and getErrorMessage turn such a
 * code into a Korean title and message and fall back to a default for codes they do not list.
 * getAvailableVolumeOfSDCard reports the free bytes on external storage.
 */
package com.valvatix.isubwaymanager.apputils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;

public class DefineConst {
    public static final int SERVICE_UNAVAILABLE = 9;    // 서버 에러
    public static final int FILE_ERR = 8;               // 파일 읽기 실패
    public static final int GONJI_NOTIFICATION = 7;     // 공지사항 확인 팝업
    public static final int INSUFFICIENT_VOLUME = 6;            // 저장공간 부족 알림 팝업
    public static final int NETWORK_DISCONNECT = 5;             // 네트워크 연결 상태 확인 팝업
    /**
     * NO_NETWORK shares its title and message with NETWORK_DISCONNECT in both lookup methods.
     */
    public static final int NO_NETWORK = 3;
    public static final int FAIL_TO_CREATE_DIRECTORY = 2;  // 디렉토리 생성 실패
    public static final int NO_SDCARD = 1;
    public static final int SUCCESS = 0;

    /**
     * NOT_ENOUGH_SDCARD gets the same title and message as INSUFFICIENT_VOLUME.
     */
    public static final int NOT_ENOUGH_SDCARD = 11;
    public static final String PARA_NOTE_ID = "NOTE_ID";            		//노트 ID
    public static final String PARA_PAGE_NO = "PAGE_NO";
    public static final String PARA_FROM_WHERE = "FROM_WHERE";
    public static final String PARA_AUTO_LOGIN = "AUTO_LOGIN";			//자동 로그인 설정 여부 
    public static final String PARA_LOGIN_STATE = "IS_LOGIN";          //로그인상태
    public static final String PARA_QUESTION_NO = "QUESTION_NO";                    //질의 ID
    public static final String PARA_STATUS = "STATUS";
    public static final String PARA_AUTH_CODE = "AUTH_CODE";            //인증 코드
    public static final String PARA_WITCH_BOOK = "WITCH_BOOK";            //책번호
    public static final String LANG_CODE = "100137";
    public static final String JAI_CODE = "101007";
    public static final int NETWORK_MOBILE = 101;
    public static final int NETWORK_WIFI = 102;

    /**
     * The block size and the block count are held as long, so their product is taken in long
     * arithmetic and does not overflow int on large volumes.
     */
    static long getAvailableVolumeOfSDCard() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Usable space in bytes is available blocks times block size. For example, 1000 blocks ×
        // 4096 bytes = 4,096,000 bytes.
        return availableBlocks * blockSize; // volume in bytes
    }

    // -- 외부메모리(SD카드 or Internal Storage) 점검
    static int checkSDCard(String foldPath) {
        String state = Environment.getExternalStorageState();
        // Any state other than mounted for reading and writing, including read-only, returns
        // NO_SDCARD.
        if (!state.contentEquals(Environment.MEDIA_MOUNTED)) {
            return NO_SDCARD;
        } else {
            // foldPath is resolved relative to the root of external storage.
            File foldDir = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath(), foldPath);

            if (!foldDir.exists()) { // 경로가 없으면 생성
                int result = FAIL_TO_CREATE_DIRECTORY;
                if (foldDir.mkdirs()) {
                    result = SUCCESS;
                }
                // nomedia file create
                File nomedia = new File(foldDir, ".nomedia");
                try {
                    nomedia.createNewFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                return result;
            } else if (!foldDir.isDirectory()) {
                foldDir.delete();
                if (!foldDir.mkdirs()) {
                    return FAIL_TO_CREATE_DIRECTORY;
                }
            }
            // Reached when the folder already existed or was rebuilt from a plain file.
            return SUCCESS;
        }
    }

    static String getErrorMessage(int errorType) {

        // Codes that are not listed, such as GONJI_NOTIFICATION and SUCCESS, fall through to the
        // default message.
        switch (errorType) {
            case NO_SDCARD:
                return "SD Card가 없습니다. 프로그램을 종료합니다.";
            case NOT_ENOUGH_SDCARD:
            case INSUFFICIENT_VOLUME:
                return "SD카드 용량이 부족합니다. 용량 확보 후 재실행해 주세요.";
            case FAIL_TO_CREATE_DIRECTORY:
                return "디렉토리 생성에 실패했습니다. 프로그램을 종료합니다.";
            case NETWORK_DISCONNECT:
            case NO_NETWORK:
                return "네트워크에 연결되어 있지 않습니다. 연결 후에 사용해 주세요.";
            case SERVICE_UNAVAILABLE:
                return "서버와 연결이 되지 않습니다. 다시 시도해 주세요.";
            case FILE_ERR:
                return "파일을 읽는 중 알 수 없는 에러가 발생했습니다. ";
            default:
                return "알수 없는 에러입니다. 프로그램을 종료합니다.";
        }
    }

    static String getErrorTitle(int errorType) {
        // Groups the codes the same way as getErrorMessage, so a title and a message for one code
        // always match; unlisted codes get the default title.
        switch (errorType) {
            case NO_SDCARD:
                return "No SD Card";
            case INSUFFICIENT_VOLUME:
            case NOT_ENOUGH_SDCARD:
                return "메모리 용량";
            case FAIL_TO_CREATE_DIRECTORY:
                return "에러";
            case NETWORK_DISCONNECT:
            case NO_NETWORK:
                return "네트워크 에러";
            case SERVICE_UNAVAILABLE:
                return "서버 에러";
            case FILE_ERR:
                return "파일 에러";
            default:
                return "경고";
        }
    }
}
