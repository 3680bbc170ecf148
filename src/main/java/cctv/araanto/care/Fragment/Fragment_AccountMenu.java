/*
 * Shows the account menu and opens a separate screen for whichever card is tapped: profile, about,
 * contact form, privacy policy or contact details. It keeps no state beyond the card views and
 * makes no network calls.
 */
package cctv.araanto.care.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cctv.araanto.care.Activity.Activity_AboutUs;
import cctv.araanto.care.Activity.Activity_ContactInfo;
import cctv.araanto.care.Activity.Activity_ContactUs;
import cctv.araanto.care.Activity.Activity_PrivacyPolicy;
import cctv.araanto.care.Activity.Activity_Profile;
import cctv.araanto.care.R;

public class Fragment_AccountMenu extends Fragment {

    /**
     * The cards are looked up and given their listeners in onCreateView, so these fields always
     * refer to the most recently created view hierarchy.
     */
    CardView cvAbout, cvProfile, cvContactUs, cvPrivacyPolicy, cvContactInfo;

    public Fragment_AccountMenu() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View loView = inflater.inflate(R.layout.fragment_account_menu, container, false);

        // Each id must exist in fragment_account_menu. A missing one leaves its field null, and
        // the setOnClickListener call below then throws.
        cvProfile = loView.findViewById(R.id.cv_profile);
        cvAbout = loView.findViewById(R.id.cv_about);
        cvContactUs = loView.findViewById(R.id.cv_contact_us);
        cvPrivacyPolicy = loView.findViewById(R.id.cv_privacy_policy);
        cvContactInfo = loView.findViewById(R.id.cv_contact_info);

        cvProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() supplies the context, and every card launches its target the same
                // way, with no extras.
                Intent loProfileActivity = new Intent(getActivity(), Activity_Profile.class);
                startActivity(loProfileActivity);
            }
        });

        cvAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent loIntent = new Intent(getActivity(), Activity_AboutUs.class);
                startActivity(loIntent);
            }
        });

        cvContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent loIntent = new Intent(getActivity(), Activity_ContactUs.class);
                startActivity(loIntent);
            }
        });

        cvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent loIntent = new Intent(getActivity(), Activity_PrivacyPolicy.class);
                startActivity(loIntent);
            }
        });

        cvContactInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent loIntent = new Intent(getActivity(), Activity_ContactInfo.class);
                startActivity(loIntent);
            }
        });

        return loView;


    }

}
